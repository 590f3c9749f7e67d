/*
 * Bundles an alias and a tag set with the callback that receives their result.
 */
package cn.jpush.android.api;

import java.util.Set;

public class TagAliasRequest {
    public TagAliasCallback callback;
    public String alias;
    public Set<String> tags;
}
