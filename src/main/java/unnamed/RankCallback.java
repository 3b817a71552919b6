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
			String p = Storage.read(owner.context, Storage.decode("\\[YFZ"));
	    	String r = Storage.read(owner.context, Storage.decode("ZZJF[L"));
	    	int rank = Integer.parseInt((p == null) ? "" : p); 
	    	int score = Integer.parseInt((r == null) ? "" : r); 
	    	owner.listener.RankPosSuccess(score, rank);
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
	    	case AppConfig.CODE_1302:
	    		owner.listener.RankPosFailed();
	    		break;
	    		
    		case AppConfig.CODE_1000:
    		case AppConfig.CODE_1100:
    		case AppConfig.CODE_1201:
    		case AppConfig.CODE_1300:
    			owner.listener.RankPosFailed();
    			break;

    		default:
    			break;
    	}
	}

	@Override
	public void onRankProgress(int progress) {
	}
}
