// Stand-in for the game-analytics SDK's GTAccount, which can't be had here: it keeps the account
// that the game reports in memory, so that a run can read it back.
package com.ihuizhi.sdk.gamedata;

public class GTAccount {

	/** The account last given to setAccount. */
	public static GTAccount current;

	public final String accountId;
	public int accountType;
	public String accountName;
	public int level;
	/** 0 until setGender is called. */
	public int gender;

	private GTAccount(String accountId) {
		this.accountId = accountId;
	}

	public static GTAccount setAccount(String accountId) {
		current = new GTAccount(accountId);
		return current;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}
}
