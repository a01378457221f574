// Stand-in for WeChat's share SDK, which does nothing without the WeChat app: it keeps the last
// web page that it was given to share.
package com.pellaria.stubs;

public class WeChat {

	public static final int SCENE_SESSION = 0;
	public static final int SCENE_TIMELINE = 1;

	public static String url, title, description;
	public static int scene = -1;

	public static void shareWebPage(String url, String title, String description, int scene) {
		WeChat.url = url;
		WeChat.title = title;
		WeChat.description = description;
		WeChat.scene = scene;
	}
}
