// Stand-in for the Huawei HMS SDK's update helper com.huawei.hms.update.e.o (obfuscated name), the
// owner that the project's Handler com/huawei/hms/update/e/p.java reports messages 101-103 to. HMS
// update is not present here, so the reports change nothing.
package com.huawei.hms.update.e;

import android.os.Bundle;

class o {
    static void access$7200(o owner, Bundle bundle) {
    }

    static void access$7500(o owner, Bundle bundle) {
    }

    static void access$7700(o owner, Bundle bundle) {
    }
}
