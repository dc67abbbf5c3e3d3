package com.games;

public final class R {
    private R() {}
}
