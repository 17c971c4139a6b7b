#!/bin/bash
# Compile the app's resources together with every unpacked AAR's res/ using Debian's aapt (v1).
# Writes R.java for the app package, a small R.java for each library package (gen-lib-r.py:
# the library's R.txt symbols with the app's IDs), and the binary resources file (.ap_) that
# Robolectric loads.
# usage: aapt.sh MANIFEST APP_RES_DIR AARS_DIR GEN_DIR AP_FILE
set -euo pipefail
MANIFEST=$1; APP_RES=$2; AARS=$3; GEN=$4; AP=$5
HERE=$(cd "$(dirname "$0")" && pwd)
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
if [ -n "${AAPT2:-}" ]; then
  # Alternative (x86_64 only): aapt2 from Maven Central (com.android.tools.build:aapt2:<v>:linux),
  # linked against Robolectric's android-all jar (it holds resources.arsc); AAR res used as they are.
  [ -n "${ANDROID_ALL_JAR:-}" ] || { echo "set ANDROID_ALL_JAR" >&2; exit 1; }
  T=$(dirname "$AP")/aapt2-flat; rm -rf "$T" "$GEN"; mkdir -p "$T" "$GEN"
  "$AAPT2" compile --dir "$APP_RES" -o "$T/app.zip"
  libs=()
  for d in $(find "$AARS" -mindepth 2 -maxdepth 2 -name res -type d | sort); do
    [ -n "$(ls -A "$d")" ] || continue
    z="$T/$(basename "$(dirname "$d")").zip"; "$AAPT2" compile --dir "$d" -o "$z"; libs+=(-R "$z")
  done
  "$AAPT2" link -I "$ANDROID_ALL_JAR" --manifest "$MANIFEST" --auto-add-overlay \
    "${libs[@]}" "$T/app.zip" --java "$GEN" --output-text-symbols "$(dirname "$AP")/R.txt" -o "$AP"
  python3 "$HERE/gen-lib-r.py" "$(dirname "$AP")/R.txt" "$AARS" "$GEN" "$APP_PKG"
  echo "aapt2: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$AP") bytes in $AP"
  exit 0
fi
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
# AAR resources rewritten for aapt v1 (see sanitize-res.py)
SAN=$(dirname "$AARS")/aar-res-aapt1
res_args=()
while IFS= read -r d; do res_args+=(-S "$d"); done < <(python3 "$HERE/sanitize-res.py" "$AARS" "$SAN")
rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$AP")"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$APP_RES" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  --output-text-symbols "$(dirname "$AP")" ${EXTRA_PACKAGES:+--extra-packages "$EXTRA_PACKAGES"} \
  -J "$GEN" -F "$AP"
python3 "$HERE/gen-lib-r.py" "$(dirname "$AP")/R.txt" "$AARS" "$GEN" "$APP_PKG"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$AP") bytes in $AP"
