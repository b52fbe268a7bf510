// Stand-in for ImmersionBar (com.gyf.barlibrary.ImmersionBar, status-bar styling); the living SDK only declares a field of this type.
package com.gyf.barlibrary;

public class ImmersionBar {
}
