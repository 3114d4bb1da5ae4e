package com.pritelor.levelsheet;

import java.util.Random;

public class GenerateRandom {
    /**
     * One generator is shared by all callers.
     */
    private static final Random random = new Random();

    /**
     * A random int from 0 to n - 1.
     */
    public static int getRandom(int n) {
        // n must be positive, or Random throws IllegalArgumentException. For example, n = 3 gives
        // 0, 1 or 2.
        return random.nextInt(n);
    }
}
