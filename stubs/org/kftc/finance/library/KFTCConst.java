package org.kftc.finance.library;

/**
 * Stand-in for the constants interface of a financial-authentication SDK (org.kftc, not available).
 * The implementing service uses none of its constants, so it is empty.
 */
public interface KFTCConst {
}
