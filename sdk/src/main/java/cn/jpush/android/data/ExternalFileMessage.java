package cn.jpush.android.data;

// A message that downloads an app package.
public class ExternalFileMessage extends PushMessage {

    private static final long serialVersionUID = 1L;

    public String fileChecksum;
    // package name and version code of the app
    public String G;
    public int H;
    public String a;
    // app name, used when I is set
    public String E;
    public boolean I;
    public String K;
    public boolean N;
    public boolean O;
    // path of the downloaded file; Q: installed at this version
    public String P;
    public boolean Q;
}
