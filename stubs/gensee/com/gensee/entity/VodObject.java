// Stand-in for the Gensee SDK's com.gensee.entity.VodObject.
package com.gensee.entity;

public class VodObject {
}
