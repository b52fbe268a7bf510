// Stand-in for the Gensee live SDK's entity RewardResult; only what the living SDK uses.
package com.gensee.entity;

public class RewardResult {
}
