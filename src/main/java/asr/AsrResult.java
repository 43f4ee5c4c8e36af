/*
 * Parses one JSON speech-recognition result into public fields, with the layout picked by version:
 * 1 reads text, is_last and pinyin directly, while 0 reads a code and a nested data object. Any
 * other version, or JSON that fails to parse, leaves the fields at their defaults, because the
 * exception is caught and dropped.
 */
package asr;

import org.json.JSONObject;

public final class AsrResult {

   public String text;
   public String pinyin;
   public boolean isLast;
   public int code;

   public  AsrResult(){};
   public AsrResult(int version, String jsonResult) {
      try {
         if (version == 1) {
            JSONObject jo = new JSONObject(jsonResult);
            this.text = jo.optString("text");
            this.isLast = jo.optBoolean("is_last");
            this.pinyin = jo.optString("pinyin");
         } else if (version == 0) {
            JSONObject  jo = new JSONObject(jsonResult);
            this.code = jo.optInt("code");
            // Only code 9 marks the final result.
            this.isLast = 9 == code;
            JSONObject dataJson = jo.optJSONObject("data");
            if (dataJson != null) {
               String src = dataJson.optString("src");
               // For example, code 0 or 9 takes data.onebest as the text, while code 3 takes
               // data.var.
               if (this.code == 0 || this.isLast) {
                  this.text = dataJson.optString("onebest");
               } else {
                  this.text = dataJson.optString("var");
               }
            }
         }
      } catch (Exception e) {
       }

   }

   @Override
   public String toString() {
      return "AsrInfo{text='" + this.text + '\'' +  ", pinyin='" + this.pinyin + '\'' + ", isLast=" + this.isLast + '}';
   }
}
