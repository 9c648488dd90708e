// Stand-in for Alibaba IM's login states.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle(0), logining(1), success(2);

    private final int value;

    YWLoginState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
