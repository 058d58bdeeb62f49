// Stand-in for the union SDK (not rebuilt): the answer of the quit dialog.
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
