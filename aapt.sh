#!/bin/sh
# Unpacks the support AARs onto the class paths and runs Debian's aapt, which makes R and the
# resource apk (with the assets) that Robolectric reads.
set -e
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=""; pkgs=""
for kind in aars test-aars; do
  dest=$t/classes; [ $kind = test-aars ] && dest=$t/test-classes
  for aar in $t/$kind/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $dest
    if [ $kind = aars ] && [ -s "$d/R.txt" ]; then
      res="$res -S $d/res"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      pkgs="${pkgs:+$pkgs:}$p"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/lovesmsmessages.ap_
