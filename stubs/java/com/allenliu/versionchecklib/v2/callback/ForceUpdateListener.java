// Stand-in for the unserved AllenVersionChecker library (com.allenliu.versionchecklib): told when a forced update is refused.
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {

    void onShouldForceUpdate();
}
