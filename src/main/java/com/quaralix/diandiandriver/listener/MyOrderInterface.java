package com.quaralix.diandiandriver.listener;

/**
 * The course of an order on the order screen, from pick-up to its end.
 */
public interface MyOrderInterface {
    void onOrderPickUp(boolean orderPickUp);

    void onOrderStart(boolean onStart);

    void onSecondOrderStart(boolean onStart);

    void onOrderArrived(boolean orderArrived);

    void onOrderPayed(boolean orderPayed);

    void onOrderCanceled(boolean canceled);

    void onOrderWaited(boolean orderWait);

    void oneOfOrderEnd(boolean oneOfOrderEnd);

    void onOrderEnd(boolean orderEnd);

    void showProgress(boolean showProg, Object object);
}
