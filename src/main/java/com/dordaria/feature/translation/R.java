package com.dordaria.feature.translation;

public final class R {
    private R() {}
}
