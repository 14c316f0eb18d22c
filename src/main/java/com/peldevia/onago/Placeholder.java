/*
 * Empty public class that declares no fields or methods.
 */
package com.peldevia.onago;

public class Placeholder {

}
