package com.quareren.bangouweb.callback;

public interface OrderCallBack {
    /**
     * 支付
     * @param position
     */
    void orderPay(int position);
    /**
     * 催单
     * @param position
     */
    void orderMore(int position);
    /**
     * 取消
     * @param position
     */
    void orderCancle(int position);
    /**
     * 确认
     * @param position
     */
    void orderConfirm(int position);
    /**
     * 评价
     * @param position
     */
    void orderEvaluate(int position);
    /**
     * 是否刷新数据
     */
    void refresh();

    /**
     *  隐藏无数据
     */
    void notification();
}
