/*
 * Listener passed to EP's score upload and rank display for their results.
 */
package com.game.main;

public interface EPListener{
	
	void EPSuccess();
	void RewardCoins(int award);
	void EPFailed();
	
}
