package com.example.dildar.myapplication.Files;

/**
 * The work that DoBackground runs: inBackground off the main thread, then onFinish with its
 * result on the main thread.
 */
public interface Mydelegate {
    /**
     * A null return is passed to onFinish unchanged.
     */
    Object inBackground();

    void onFinish(Object result);
}
