// Stand-in for Alibaba IM's contact type.
package com.alibaba.mobileim.contact;

public interface IYWContact {
}
