/*
 * Stand-in for the outside ad service (not rebuilt): why an ad failed to load. This stand-in never
 * fails.
 */
package com.sixth.adwoad;

public class ErrorCode {
}
