#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $T/aar, puts their classes on the class path (target/classes)
# and links src/main/res with their resources through Debian's aapt:
# writes the R classes to $T/generated-sources/r and the resource package $T/resources.ap_ for Robolectric.
set -euo pipefail
T=${1:-target}
P=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes"
res_args=() pkgs=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  if [ -f "$x/classes.jar" ]; then
    unzip -qq -o "$x/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: nothing to exclude
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    # Older aapt: ids as <item type="id">, no format on android: attrs
    find "$x/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
    res_args+=(-S "$x/res")
    pkgs+=("$pkg")
  fi
done
assets=()
[ -d "$P/src/main/assets" ] && assets=(-A "$P/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$P/src/main/AndroidManifest.xml" -S "$P/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
