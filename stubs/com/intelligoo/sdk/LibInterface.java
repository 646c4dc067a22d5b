// Stand-in for the door-lock vendor's SDK (no registry serves it); the host places the locks in range.
package com.intelligoo.sdk;

import android.os.Bundle;

public class LibInterface {

    public interface ManagerCallback {
        void setResult(int resultCode, Bundle bundle);
    }
}
