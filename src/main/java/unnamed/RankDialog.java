/*
 * Shows a leaderboard and a reward panel in a dialog. Each list, and the status line beneath it,
 * is drawn into a bitmap that is placed in an image view. Button listeners start tasks and change
 * state, and later taps are checked against it. RankHandler reacts to posted codes such as
 * SHOW_RANK_LIST and SHOW_REWARD_RULES by calling loadRankData or loadRewardRules, which read
 * stored values through Storage and pass them to showRankList or showRewardList. listBitmap and
 * statusBitmap belong to the dialog and are recycled before each redraw. dismiss reports to the
 * EPListener using the shared AppConfig.errorCode.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Shader;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.game.main.EPListener;

import java.util.ArrayList;
import java.util.Iterator;

public class RankDialog extends Dialog {

    private final String title = ">>>  SR  <<<";
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it at -1, and
     * drawRankStatus uses a local of the same name read from storage instead.
     */
    private int rankPosition = -1;
    /**
     * The tab that state is on, or a claim running; the click listeners compare state against
     * these.
     */
    final int modeRank = 1000;
    final int modeReward = 1001;
    final int modeStatus = 2000;

    /**
     * Starts at -1 in both constructors but is modeRank before they return, because setupButtons
     * calls requestRankList; the task starters and RewardClickListener change it afterwards.
     */
    int state;
    /**
     * RankHandler's constructor calls the no-argument Handler constructor, so the handler binds to
     * the Looper of the thread that builds the dialog; that thread must have a Looper, and posted
     * codes are handled there.
     */
    Handler handler;

    Context context;
    EPListener listener;
    /**
     * Bitmap currently shown in iv_listdata; showRankList and showRewardList detach it from the
     * view and recycle it before drawing a new one.
     */
    Bitmap listBitmap;
    /**
     * Bitmap currently shown in iv_status, replaced the same way by drawRankStatus and
     * drawRewardStatus.
     */
    Bitmap statusBitmap;

    public RankDialog(int rankPosition, Context context, EPListener listener) {
        super(context, Storage.getStyleId(context, "dialog"));
        this.state = -1;
        this.listBitmap = null;
        this.statusBitmap = null;
        this.handler = new RankHandler(this);
        this.setContentView(Storage.getLayoutId(context, "rank_box"));
        this.context = context;
        this.listener = listener;
        this.rankPosition = rankPosition;
        // Must stay last: it finds views in the layout set above, resolves their ids through the
        // context field assigned just before, and starts the first rank request.
        setupButtons();
    }

    /**
     * Same as the three-argument form except that rankPosition keeps its initial -1.
     */
    public RankDialog(Context context, EPListener listener) {
        super(context, Storage.getStyleId(context, "dialog"));
        this.state = -1;
        this.listBitmap = null;
        this.statusBitmap = null;
        this.handler = new RankHandler(this);
        this.setContentView(Storage.getLayoutId(context, "rank_box"));
        this.context = context;
        this.listener = listener;
        setupButtons();
    }

    /**
     * Both bounds are exclusive, so only chars 19968 through 40868 count as Chinese in
     * truncateName; Latin letters, digits and other chars count as half width.
     */
    private boolean isChineseChar(char c) {
        return (c > 19967 && c < 40869);// 汉字的Unicode范围
    }

    /**
     * Draws the rows on a fixed 939x1169 bitmap. The header goes at y 0 and each row's background
     * at 58 + 111*index, so ten rows reach y 1168 of the 1169-pixel height. A row's rank cell,
     * name and score are all offset by the same 111-pixel step.
     */
    private Bitmap drawRankList(ArrayList listData) {
        // 每行: [ 排名 | 昵称 | 成绩 ]
        int[] rawIds = {Storage.getRawId(context, "rank_b1"), Storage.getRawId(context, "rank_b2"), Storage.getRawId(context, "rank_b3"),
                Storage.getRawId(context, "rank_head_bg"), Storage.getRawId(context, "rank_list_bg")};
        Bitmap[] bitmaps = new Bitmap[rawIds.length]; //一次读取，重复使用
        // Slots 0 to 2 hold the images for ranks one to three, 3 the header and 4 the row
        // background; the loop after the rows recycles all five.
        for (int i = 0; i < rawIds.length; i++) {
            bitmaps[i] = BitmapFactory.decodeStream(context.getResources().openRawResource(rawIds[i]));
        }

        Bitmap mSourceBitmap = Bitmap.createBitmap(939, 1169, Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(mSourceBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        // mShader0 is the default text gradient; mShader1 marks the row that loadRankData flagged
        // as submitted.
        LinearGradient mShader0 = new LinearGradient(0, 0, 45, 45, Color.YELLOW, Color.LTGRAY, Shader.TileMode.MIRROR);
        LinearGradient mShader1 = new LinearGradient(0, 0, 80, 100, Color.RED, Color.YELLOW, Shader.TileMode.MIRROR);
        mPaint.setShader(mShader0);
        mPaint.setTextSize(45);
        mPaint.setTextAlign(Align.CENTER);

        mCanvas.drawBitmap(bitmaps[3], 2, 0, mPaint);
        // Half the width of the first top-three image; the other two images are centred on x 120
        // with this same offset.
        int dx = bitmaps[0].getWidth() / 2;
        int index = 0;
        Bitmap tmpBitmap;
        for (Iterator it = listData.iterator(); it.hasNext(); ++index) {
            UserInfo onceItem = (UserInfo) it.next();
            // 用户信息行背景
            mCanvas.drawBitmap(bitmaps[4], 2, 58 + index * 111, mPaint);
            // 用户排名图
            tmpBitmap = renderRankText(String.valueOf(index + 1));
            // Rows 0 to 2 show a top-three image at y 77 plus the row offset; later rows show the
            // rendered number at y 87. The number rendered above is recycled either way.
            if (index < 3) {
                mCanvas.drawBitmap(bitmaps[index], 120 - dx, 72 + index * 111 + 5, mPaint);
            } else {
                // Centred on x 120 by subtracting half its width: rank 12 renders two 38-pixel
                // cells, 76 wide, so it starts at x 82.
                mCanvas.drawBitmap(tmpBitmap, 120 - (tmpBitmap.getWidth() >> 1), 82 + index * 111 + 5, mPaint);
            }
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
            // 用户姓名
            if (onceItem.submitted) {
                // Both branches set the shader, because otherwise the previous row's gradient
                // would carry over.
                mPaint.setShader(mShader1);
            } else {
                mPaint.setShader(mShader0);
            }
            // Text align is CENTER, so the name is centred on x 405 with its baseline at 138 +
            // 111*index.
            mCanvas.drawText(truncateName(onceItem.id), 405, 138 + index * 111, mPaint);

            // 成绩
            tmpBitmap = renderRankNumber(onceItem.score);
            // Right-aligned to x 913: a score of 1500 renders four 40-pixel digits, so it starts
            // at x 753.
            mCanvas.drawBitmap(tmpBitmap, 913 - tmpBitmap.getWidth(), 90 + index * 111, mPaint);
            if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                tmpBitmap.recycle();
            }
        }

        for (int i = 0; i < rawIds.length; i++) {
            if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
        return mSourceBitmap;
    }

    /**
     * Reads data as alternating pairs, a rank label and then a number, and draws one 111-pixel row
     * per pair on a 935x982 bitmap; null data gives null. For {"1","500","4~10","80"}, row 0 shows
     * the first top-three image and 500. Row 1 shows the second top-three image and 80, because
     * the image is picked by row index, not by the label.
     */
    private Bitmap drawRewardList(String[] data) {
        if (data != null) {
            int[] rawIds = {Storage.getRawId(context, "rank_b1"), Storage.getRawId(context, "rank_b2"), Storage.getRawId(context, "rank_b3"),
                    Storage.getRawId(context, "reward_head_bg"), Storage.getRawId(context, "reward_list_bg")};
            Bitmap[] bitmaps = new Bitmap[rawIds.length]; //一次读取，重复使用
            for (int i = 0; i < rawIds.length; i++) {
                bitmaps[i] = BitmapFactory.decodeStream(context.getResources().openRawResource(rawIds[i]));
            }

            Bitmap mSourceBitmap = Bitmap.createBitmap(935, 982, Bitmap.Config.ARGB_4444);
            Canvas mCanvas = new Canvas(mSourceBitmap);
            Paint mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mCanvas.drawBitmap(bitmaps[3], 15, 0, mPaint); // header
            int dx = bitmaps[0].getWidth() / 2;
            int index = 0;

            Bitmap itemBitmap;
            for (int i = 0; i < data.length; i++) {
                // An even index starts a row with its background and rank cell; an odd index draws
                // the number and moves to the next row, so an odd-length array leaves its last row
                // without a number.
                if (i % 2 == 0) {
                    mCanvas.drawBitmap(bitmaps[4], 9, 95 + index * 111, mPaint);// bg
                    itemBitmap = renderRankText(data[i]); // rank
                    if (index < 3) {
                        mCanvas.drawBitmap(bitmaps[index], 170 - dx, 103 + index * 111 + 5, mPaint);
                    } else {
                        // Rows past the third draw the rendered label centred on x 170; a label
                        // such as "4~10" includes the separator cell.
                        mCanvas.drawBitmap(itemBitmap, 170 - (itemBitmap.getWidth() >> 1), 113 + index * 111 + 5, mPaint);
                    }
                } else {
                    // Integer.parseInt throws NumberFormatException on a non-numeric entry, and
                    // the exception propagates out through showRewardList.
                    itemBitmap = renderRankNumber(Integer.parseInt(data[i]));// number
                    mCanvas.drawBitmap(itemBitmap, 909 - itemBitmap.getWidth(), 127 + index * 111, mPaint);
                    index++;
                }
                if (itemBitmap != null && !itemBitmap.isRecycled()) {
                    itemBitmap.recycle();
                }
            }
            for (int i = 0; i < rawIds.length; i++) {
                if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            }
            return mSourceBitmap;
        } else {
            return null;
        }
    }

    /**
     * Counts display width: a Chinese char adds 1 and other chars add 1 per pair. The name is cut
     * at the char that pushes the width past 6, and "..." is appended. Eight Chinese chars keep
     * their first 6. Sixteen ASCII letters keep their first 13, since the width reaches 7 at index
     * 13. Thirteen ASCII letters, and null, are returned unchanged.
     */
    private String truncateName(String nickname) {
        if (nickname != null) {
            char[] chars = nickname.toCharArray();
            boolean halfCounted = false;
            int width = 0;
            int end = 0;
            // 汉字计 1, 其他字符每两个计 1
            for (; end < chars.length; ++end) {
                if (isChineseChar(chars[end])) {
                    width++;
                } else {
                    if (!halfCounted) {
                        halfCounted = true;
                    } else {
                        width += 1;
                        halfCounted = false;
                    }
                }
                if (width > 6) {
                    break;
                }
            }
            // end equals the length when the loop ran out without passing 6; otherwise it indexes
            // the char that overflowed, and that char is dropped.
            if (nickname.length() > end) {
                nickname = nickname.substring(0, end) + "...";
            }
            return nickname;
        } else {
            return nickname;
        }
    }

    /**
     * True when the reward step for the stored rank position is greater than the stored last
     * reward value. When that stored value is positive it is XORed with 0xcdef; zero or a negative
     * value counts as 0. A missing position counts as 0. Any exception, including a non-numeric
     * position, gives false. For example, rewardStep 2 against a stored value of 1 gives true.
     */
    final boolean hasRewardToClaim() {
        boolean canReward = false;
        try {
            int lastReward = Storage.readInt(context, Storage.decode("[_HE\\L"));
            lastReward = lastReward > 0 ? lastReward ^ 0xcdef : 0; // 解密
            String rankText = Storage.readString(context, Storage.decode("\\[YFZ"));
            if (rankText == null) rankText = "0";
            int position = Integer.parseInt(rankText);
            int rewardBase = Storage.rewardBase(context, position);
            int rewardStep = Storage.rewardStep(rewardBase);
            if (rewardStep > lastReward) {
                canReward = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canReward;
    }

    /**
     * Each starter below, except refreshRewardRules, sets state first and then creates a task with
     * a callback wrapping this dialog; no reference to the task object is kept.
     */
    final void showRewardPanel() {
        state = modeReward;
        new RewardRulesTask(context, new RewardRulesCallback(this));
    }

    final void claimReward() {
        state = modeStatus;
        new RewardClaimTask(context, new RewardClaimCallback(this));
    }

    /**
     * Called by RewardClickListener when there is no network: state becomes modeStatus and rules
     * are fetched with OfflineRewardCallback.
     */
    final void showRewardFallback() {
        state = modeStatus;
        new RewardRulesTask(context, new OfflineRewardCallback(this));
    }

    /**
     * Leaves state unchanged, unlike the other starters.
     */
    final void refreshRewardRules() {
        new RewardRulesTask(context, new NoopCallback(this));
    }

    final void requestRankList() {
        state = modeRank;
        new RankListTask(context, new RankListCallback(this));
    }

    /**
     * Rebuilds the 939x271 status image under the rank list: the stored position and name, then a
     * reward line. RankHandler also calls it after a claim result so the reward line is redrawn.
     */
    final void drawRankStatus() {
        showButtonBar();
        ImageView iv = (ImageView) findViewById(Storage.getViewId(context, "iv_status"));
        iv.setVisibility(View.GONE);
        // The old bitmap is detached from the view before it is recycled below, since a recycled
        // bitmap cannot be drawn.
        iv.setImageBitmap(null);
        String rankText = null;
        String rankName = "";
        try {
            rankText = Storage.readString(context, Storage.decode("\\[YFZ"));
            rankName = Storage.readString(context, Storage.decode("ZZJF[L"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing position counts as 0 and shows the no-rank text; a non-numeric one throws
        // NumberFormatException out of this method.
        int rankPosition = Integer.parseInt(rankText == null ? "0" : rankText);
        int rewardBase = Storage.rewardBase(context, rankPosition);
        int rewardStep = Storage.rewardStep(rewardBase);
        // Computed even when no reward is due; it is drawn only when hasRewardToClaim returns
        // true.
        int rewardAmount = Storage.rewardAmount(context, rewardBase, rewardStep);
        if (statusBitmap != null && !statusBitmap.isRecycled()) {
            statusBitmap.recycle();
            statusBitmap = null;
        }
        statusBitmap = Bitmap.createBitmap(939, 271, Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(statusBitmap);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        LinearGradient mShader = new LinearGradient(0, 0, 45, 45, Color.YELLOW, Color.LTGRAY, Shader.TileMode.MIRROR);
        mPaint.setShader(mShader);
        mPaint.setTextSize(45);
        mPaint.setTextAlign(Align.CENTER);

        Bitmap statusBg = BitmapFactory.decodeStream(context.getResources().openRawResource(Storage.getRawId(context, "rank_status_bg")));
        mCanvas.drawBitmap(statusBg, 5, 0, mPaint);
        if (statusBg != null && !statusBg.isRecycled()) {
            statusBg.recycle();
            statusBg = null;
        }

        // Positions below 1 get one centred line at y 90. Otherwise the rank goes at y 60 and the
        // stored name at y 110; the name is empty if its read threw.
        if (rankPosition < 1) {
            mCanvas.drawText("暂无排名", 498, 90, mPaint);
        } else {
            mCanvas.drawText("第 " + rankPosition + " 名", 498, 60, mPaint);
            mCanvas.drawText(rankName, 498, 110, mPaint);
        }
        // hasRewardToClaim reads storage again rather than using the values above.
        mCanvas.drawText(hasRewardToClaim() ? "奖励 " + rewardAmount + " 金币" : "无奖励可领取", 498, 215, mPaint);
        iv.setImageBitmap(statusBitmap);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Reward-panel counterpart of drawRankStatus: it hides the button bar and shows the reward
     * description image as decoded, with nothing drawn on it.
     */
    private void drawRewardStatus() {
        hideButtonBar();
        ImageView iv = (ImageView) findViewById(Storage.getViewId(context, "iv_status"));
        iv.setVisibility(View.GONE);
        iv.setImageBitmap(null);
        if (statusBitmap != null && !statusBitmap.isRecycled()) {
            statusBitmap.recycle();
            statusBitmap = null;
        }
        statusBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(Storage.getRawId(context, "reward_des_bg")));
        iv.setImageBitmap(statusBitmap);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * Checks only that a stored list exists: an empty string still counts, and a read exception
     * counts as none.
     */
    final boolean hasRankList() {
        String rankList = null;
        try {
            rankList = Storage.readString(context, Storage.decode("[HGB"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankList != null;
    }


    /**
     * Builds a strip of 40-pixel digit cells, 39 high, from rank_right_num, where digit d is the
     * cell at x d*40. Digits are collected lowest first and placed from the right. For example,
     * 307 gives item {7,0,3} and a 120-wide bitmap showing 3, 0, 7 from left to right. The ten
     * slots in item hold every digit of any non-negative int.
     */
    public Bitmap renderRankNumber(int tv) {
        Bitmap sourceBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(Storage.getRawId(context, "rank_right_num")));
        int[] item = new int[10];
        int itemLen = 0;
        // For tv of 0 or more the loop runs at least once, so 0 yields a single 0 cell.
        while (tv > -1) {
            item[itemLen] = tv % 10;
            tv /= 10;
            itemLen++;
            if (tv == 0) {
                break;
            }
        }
        int len = itemLen * 40;
        Bitmap btp = Bitmap.createBitmap(len, 39, Bitmap.Config.ARGB_4444);
        Canvas mcgs = new Canvas(btp);
        Paint mp = new Paint();
        mp.setAntiAlias(true);
        for (int i = 0; i < itemLen; i++) {
            len -= 40;
            mcgs.save();
            mcgs.clipRect(len, 0, len + 40, 39);
            // Shifting the source left by digit*40 brings that digit's cell into the clipped slot;
            // digit 7 in slot 80..120 draws the source at x -200.
            mcgs.drawBitmap(sourceBitmap, len - (item[i] * 40), 0.0f, mp);
            mcgs.restore();
        }
        if (!(sourceBitmap == null || sourceBitmap.isRecycled())) {
            sourceBitmap.recycle();
        }
        return btp;
    }

    /**
     * Draws a label of digits with an optional "~", using cells 38 wide and 58 high from
     * rank_left_num. Digits map to cells 0 to 9, and the first "~" maps to cell 10; later "~" are
     * dropped. "4~10" gives items {4,10,1,0} and a 152-wide bitmap. Null or empty input gives
     * null, and any other non-digit throws NumberFormatException.
     */
    public Bitmap renderRankText(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        String[] str = name.split("~");
        int[] item = new int[10];
        int itemLen = 0;
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < str[i].length(); j++) {
                item[itemLen] = Integer.parseInt(str[i].substring(j, j + 1));
                itemLen++;
            }
            if (i == 0 && str.length > 1) {
                item[itemLen] = 10;
                itemLen++;
            }
        }

        Bitmap mSourceBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(Storage.getRawId(context, "rank_left_num")));
        Bitmap mBitmap = Bitmap.createBitmap(itemLen * 38, 58, Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(mBitmap);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int len = 0;
        for (int i = 0; i < itemLen; i++) {
            mCanvas.save();
            mCanvas.clipRect(len, 0, len + 38, 58);
            mCanvas.drawBitmap(mSourceBitmap, len - (item[i] * 38), 0.0f, mPaint);
            mCanvas.restore();
            len += 38;
        }
        if (!(mSourceBitmap == null || mSourceBitmap.isRecycled())) {
            mSourceBitmap.recycle();
        }
        return mBitmap;
    }

    /**
     * Ends with requestRankList, so the rank list is requested as soon as the dialog is built.
     */
    void setupButtons() {
        ImageButton changeNameButton = (ImageButton) findViewById(Storage.getViewId(context, "ib_chgname"));
        changeNameButton.setOnClickListener(new ChangeNameClickListener(this));

        ImageButton rewardButton = (ImageButton) findViewById(Storage.getViewId(context, "ib_getreward"));
        rewardButton.setOnClickListener(new RewardClickListener(this));

        ImageButton closeButton = (ImageButton) findViewById(Storage.getViewId(context, "ib_close"));
        closeButton.setOnClickListener(new CloseClickListener(this));

        ImageButton rankButton = (ImageButton) findViewById(Storage.getViewId(context, "ib_rank"));
        rankButton.setOnClickListener(new RankClickListener(this));

        ImageButton rewardPanelButton = (ImageButton) findViewById(Storage.getViewId(context, "ib_reward"));
        rewardPanelButton.setOnClickListener(new RewardPanelClickListener(this));

        requestRankList();
        setCancelable(true);
    }

    /**
     * Replaces the list image with a newly drawn rank list and status line, then gives ly_data and
     * ly_bottom layout weights 8 and 2. Everything runs on the calling thread, so the waiting view
     * shown here is hidden again before the method returns.
     */
    void showRankList(ArrayList datas) {
        hideListViews();
        showWaiting();
        ImageView iv = (ImageView) findViewById(Storage.getViewId(context, "iv_listdata"));
        iv.setImageBitmap(null);
        if (listBitmap != null && !listBitmap.isRecycled()) {
            listBitmap.recycle();
            listBitmap = null;
        }
        listBitmap = drawRankList(datas);
        iv.setImageBitmap(listBitmap);
        drawRankStatus();
        LayoutParams dataParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 8);
        LinearLayout l1 = (LinearLayout) findViewById(Storage.getViewId(context, "ly_data"));
        l1.setLayoutParams(dataParams);
        LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 2);
        RelativeLayout l2 = (RelativeLayout) findViewById(Storage.getViewId(context, "ly_bottom"));
        l2.setLayoutParams(bottomParams);
        hideWaiting();
        showListViews();
    }

    /**
     * Same sequence for the reward list, with weights 7 and 3 and the reward description as the
     * status image; null or empty data changes nothing.
     */
    void showRewardList(String[] datas) {
        if (datas != null && datas.length > 0) {
            hideListViews();
            showWaiting();
            ImageView iv = (ImageView) findViewById(Storage.getViewId(context, "iv_listdata"));
            iv.setImageBitmap(null);
            if (listBitmap != null && !listBitmap.isRecycled()) {
                listBitmap.recycle();
                listBitmap = null;
            }
            listBitmap = drawRewardList(datas);
            iv.setImageBitmap(listBitmap);
            drawRewardStatus();
            LayoutParams dataParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 7);
            LinearLayout l1 = (LinearLayout) findViewById(Storage.getViewId(context, "ly_data"));
            l1.setLayoutParams(dataParams);
            LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 3);
            RelativeLayout l2 = (RelativeLayout) findViewById(Storage.getViewId(context, "ly_bottom"));
            l2.setLayoutParams(bottomParams);
            hideWaiting();
            showListViews();
        }
    }

    /**
     * Rules are one "#"-joined string. A read error sets ERROR_EXCEPTION and posts REWARD_RULES_FAILED.
     */
    void loadRewardRules() {
        String rawRules = null;
        try {
            rawRules = Storage.readString(context, Storage.decode("[[\\EL"));
            if (rawRules == null) {
                // A missing value returns without posting a message or changing any view.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.errorCode = AppConfig.ERROR_EXCEPTION;
            handler.sendEmptyMessage(AppConfig.REWARD_RULES_FAILED);
            return;
        }
        // Each "#"-separated field is one cell for drawRewardList, so "1#500#2#300" becomes two
        // rows.
        showRewardList(rawRules.split("#"));
    }

    /**
     * Reads the stored rank list and the latest submitted name, parses the list into UserInfo rows
     * and passes them to showRankList. All four reads share one try, so an exception from any of
     * them sets ERROR_RANK_LIST_READ, posts RANK_LIST_FAILED and draws nothing. Only the list and
     * the latest name are kept.
     */
    void loadRankData() {
        String latestName = null;
        String rankList = null;
        try {
            rankList = Storage.readString(context, Storage.decode("[HGB"));
            Storage.readString(context, Storage.decode("\\[YFZ"));
            latestName = Storage.readString(context, Storage.decode("\\ZL[GHDL"));
            Storage.readString(context, Storage.decode("ZZJF[L"));
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.errorCode = AppConfig.ERROR_RANK_LIST_READ;
            handler.sendEmptyMessage(AppConfig.RANK_LIST_FAILED);
            return;
        }
        // The stored list is "#"-joined id/score pairs with one trailing character dropped;
        // "a#10#b#7#" yields (a,10) and (b,7). An id without a score is never added, and an
        // absent or empty list shows no rows.
        String[] entries = (rankList == null || rankList.length() == 0) ? new String[0] : rankList.substring(0, rankList.length() - 1).split("#");
        ArrayList datas = new ArrayList();
        UserInfo item = null;
        for (int i = 0; i < entries.length; i++) {
            if (item == null) item = new UserInfo();
            int index = i % 2;
            if (index == 0) {
                // Labels below 10 get two leading spaces: pair 0 gives "  1.", pair 8 gives "  9."
                // and pair 9 gives "10.".
                item.name = (i / 2 < 9 ? "  " : "") + (i / 2 + 1) + ".";
                item.id = entries[i];
                // Marks the row whose id equals the stored latest name; drawRankList draws that
                // name with the second gradient.
                if (latestName != null && latestName.equals(item.id)) item.submitted = true;
            }
            if (index == 1) {
                // A non-numeric score throws NumberFormatException out of this method, outside the
                // try above.
                item.score = Integer.parseInt(entries[i]);
                datas.add(item);
                item = null;
            }
        }
        showRankList(datas);
    }

    void hideListViews() {
        findViewById(Storage.getViewId(context, "iv_listdata")).setVisibility(View.GONE);
        findViewById(Storage.getViewId(context, "iv_status")).setVisibility(View.GONE);
    }

    /**
     * Reports after the dialog closes: ERROR_NONE in AppConfig.errorCode calls EPSuccess, and any
     * other value calls EPFailed; a null listener is skipped. RankDialog itself writes that code
     * only in loadRewardRules and loadRankData.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (AppConfig.errorCode == AppConfig.ERROR_NONE) {
            if (listener != null) listener.EPSuccess();
        } else {
            if (listener != null) listener.EPFailed();
        }
    }

    void showListViews() {
        findViewById(Storage.getViewId(context, "iv_listdata")).setVisibility(View.VISIBLE);
        findViewById(Storage.getViewId(context, "iv_status")).setVisibility(View.VISIBLE);
    }

    /**
     * ly_button_ib is hidden on the reward panel and shown again by drawRankStatus.
     */
    void hideButtonBar() {
        findViewById(Storage.getViewId(context, "ly_button_ib")).setVisibility(View.GONE);
    }

    void showButtonBar() {
        findViewById(Storage.getViewId(context, "ly_button_ib")).setVisibility(View.VISIBLE);
    }

    void hideWaiting() {
        findViewById(Storage.getViewId(context, "rl_wait")).setVisibility(View.GONE);
    }

    void showWaiting() {
        findViewById(Storage.getViewId(context, "rl_wait")).setVisibility(View.VISIBLE);
    }
}
