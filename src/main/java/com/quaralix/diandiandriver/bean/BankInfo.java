package com.quaralix.diandiandriver.bean;

/**
 * A bank card of the driver; the withdrawal history only declares a list of them.
 */
public class BankInfo {
}
