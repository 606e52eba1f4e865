package cn.cmgame.sdk.keys;

/**
 * Base of the classes that hold tag and field names of server data.
 */
public class BaseKeys {
}
