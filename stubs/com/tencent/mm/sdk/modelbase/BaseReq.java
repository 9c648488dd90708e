// Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk): billing is not rebuilt here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
