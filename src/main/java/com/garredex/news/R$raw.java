package com.garredex.news;

public final class R$raw {
    public static int olympics_animation = 2131820547;
}
