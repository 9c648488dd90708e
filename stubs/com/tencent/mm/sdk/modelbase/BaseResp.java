// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk): billing is not rebuilt here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** 0 = success, -1 = failure, -2 = cancelled by the user. */
    public int errCode;

    /** Command type of the request this answers; 5 = pay. */
    public abstract int getType();
}
