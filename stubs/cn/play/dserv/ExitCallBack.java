// Stand-in for the exit / more-games SDK's callback.
package cn.play.dserv;

public interface ExitCallBack {
    void exit();

    void cancel();
}
