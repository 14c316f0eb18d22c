package com.peldevia.onago;

/**
 * Has no members.
 */
public final class UtilityHolder {
}
