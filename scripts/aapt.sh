#!/usr/bin/env bash
# Makes R for the app and for the libraries' own packages, and packs the resources into
# target/resources.ap_ (read by Robolectric through test_config.properties).
# Usage: aapt.sh <target>
set -eu
target=$1
res=(-S src/main/res)
pkgs=()
for dir in "$target"/aar/*/; do
  # androidx.core 1.0.0 (for utilcode) holds support-compat's resources under its new name: its R
  # is made from those, as adding them twice clashes
  case $(basename "$dir") in androidx.*) ;; *)
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res") ;;
  esac
  [ -f "$dir/AndroidManifest.xml" ] && [ -f "$dir/classes.jar" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  path=${pkg//./\/}
  # no pipefail here: grep -q closing the pipe early would make unzip fail the test
  if unzip -p "$dir/classes.jar" '*.class' | grep -aF "$path/R\$" > /dev/null; then
    pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$target/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" "${assets[@]}"
