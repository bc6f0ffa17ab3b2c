/*
 * Declares MainActivity as an f_2 subclass with no members of its own.
 */
package com.prilatro.animehub;

import io.flutter.embedding.android.f_2;

public class MainActivity extends f_2 {
}
