// Stand-in for the Gensee SDK's com.gensee.entity.QAMsg.
package com.gensee.entity;

public class QAMsg {
}
