#!/usr/bin/env bash
# Packages src/main/res with aapt into target/resources.apk, under the very ids that R.java holds.
# Usage: bash package-resources.sh ANDROID_ALL_JAR
set -euo pipefail
res=target/res
rm -rf "$res" && mkdir -p target && cp -r src/main/res "$res"
{
  echo '<resources>'
  tr -s ' \n' ' ' < src/main/java/com/eltevik/hashtag/R.java |
    grep -oE 'class [a-z]+|int [A-Za-z0-9_]+ = 0x[0-9a-f]+' |
    awk '$1 == "class" { type = $2; next }
      { name = $2; if (type == "style") gsub("_", ".", name)
        printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, name, $4 }'
  echo '</resources>'
} > "$res/values/public.xml"
aapt package -f -M src/main/AndroidManifest.xml -S "$res" -I "$1" -F target/resources.apk
