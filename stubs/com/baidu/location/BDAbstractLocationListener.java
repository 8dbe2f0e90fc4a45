/*
 * Stand-in for the Baidu location SDK's listener type, which no registry here serves.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
