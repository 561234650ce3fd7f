// A plain stand-in for an outside class that StringDecryptor imports: it only lets that class
// compile. It derives no key and decodes nothing.
package com.intellij.ide.hashing;

public class ScrambledKey
{
    private final long value;

    private ScrambledKey(long value)
    {
        this.value = value;
    }

    public static ScrambledKey attach(long first, long second, Object owner)
    {
        return new ScrambledKey(first ^ second);
    }

    public long advance(long step)
    {
        return value + step;
    }
}
