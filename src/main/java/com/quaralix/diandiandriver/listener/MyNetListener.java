package com.quaralix.diandiandriver.listener;

/**
 * Told by NetReceiver whether the network is connected.
 */
public interface MyNetListener {
    void onNet(boolean onNet);

    void onWifi(boolean onWifi);
}
