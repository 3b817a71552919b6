/*
 * Forwards RankRequestListener events to the owning RankHolder's listener. On success it reads the
 * current and previous rank positions from storage and reports them as ints. Errors with a code
 * from a fixed set report RankPosFailed.
 */
package unnamed;

  class RankCallback implements RankRequestListener
  {
    final RankHolder owner;

    RankCallback(RankHolder rankHolder)
    {
        owner = rankHolder;
    }
  	
	@Override
	public void onRankPosSuccess() {		
		try {
			String cur = Storage.readString(owner.context, Storage.decode("\\[YFZ"));
	    	String pre = Storage.readString(owner.context, Storage.decode("ZZJF[L"));
	    	// A missing value becomes "", on which Integer.parseInt throws NumberFormatException,
	    	// so the catch reports RankPosFailed.
	    	int curRankPos = Integer.parseInt((cur == null) ? "" : cur); 
	    	int preRankPos = Integer.parseInt((pre == null) ? "" : pre); 
	    	owner.listener.RankPosSuccess(preRankPos, curRankPos);
		} catch (Exception e) {
			e.printStackTrace();
			owner.listener.RankPosFailed();
		}
	}
	
	@Override
	public void onRankError(int code)
	{
    	switch(code)
    	{
	    	case AppConfig.SHOW_RANK_LIST:
	    		owner.listener.RankPosFailed();
	    		break;
	    		
    		case AppConfig.RANK_LIST_FAILED:
    		case AppConfig.NO_RANK_DATA:
    		case AppConfig.NETWORK_UNAVAILABLE:
    		case AppConfig.WRONG_GAME_SOURCE:
    			owner.listener.RankPosFailed();
    			break;

    		// Any other code, for example REWARD_CLAIMED, is dropped and the listener hears
    		// nothing.
    		default:
    			break;
    	}
	}

	@Override
	public void onRankProgress(int progress) {
	}
}
