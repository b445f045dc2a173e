package unnamed;

import com.alibaba.wukong.idl.im.models.AuthMediaParam;

import java.util.HashMap;

/** A message's text as quoted in a reply, with the media it refers to and their access codes. */
public class TextWithAtInfo {
    public String text;
    public HashMap<String, AuthMediaParam> authMediaParams;
}
