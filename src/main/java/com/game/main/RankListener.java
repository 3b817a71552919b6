package com.game.main;

public interface RankListener {
	
	//排名，刚好超越的分数
	void RankPosSuccess(int rankPosition, int nearestScore);
	
	/**
	 * Called when the rank position cannot be obtained.
	 */
	void RankPosFailed();
}
