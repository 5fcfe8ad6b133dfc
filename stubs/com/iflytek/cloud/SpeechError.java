// Stand-in for the speech SDK's error; the stand-in recogniser reports none.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
