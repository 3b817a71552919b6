/*
 * Result of EP.CheckRankPos, given as two rank positions or as a failure.
 */
package com.game.main;

public interface RankListener {
	
	//修改前的排名，修改后的排名
	void RankPosSuccess(int preRankPos, int curRankPos);
	
	void RankPosFailed();
}
