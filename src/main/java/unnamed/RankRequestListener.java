/*
 * Three callbacks; every implementation shown leaves onRankProgress empty.
 */
package unnamed;

/**
 * Hears how a rank request ended: success, or one of the codes that RankHandler handles.
 */
public interface RankRequestListener {
    void onRankPosSuccess();

    void onRankError(int code);

    void onRankProgress(int progress);
}
