// Stand-in for the Acp runtime permission library (com.mylhyl:acp): outcome of a request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
