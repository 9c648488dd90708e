package com.quareren.bangouweb.callback;

public interface OrderCallBack {
    /**
     * 支付
     * @param data
     */
    void orderPay(int data);
    /**
     * 催单
     * @param data
     */
    void orderMore(int data);
    /**
     * 取消
     * @param data
     */
    void orderCancle(int data);
    /**
     * 确认
     * @param data
     */
    void orderConfirm(int data);
    /**
     * 评价
     * @param data
     */
    void orderEvaluate(int data);
    /**
     * 是否刷新数据
     */
    void refresh();

    /**
     *  隐藏无数据
     */
    void notification();
}
