#!/usr/bin/env bash
# Unpacks each AAR dependency (copied by maven-dependency-plugin into target/aar-files/{main,test})
# into target/aar/<group.artifact>/ and its classes.jar (and libs/*.jar) into the class output
# folder, so javac and surefire see them. Usage: aars.sh <target> <classes> <test-classes>
set -eu
target=$1; classes=$2; testclasses=$3
mkdir -p "$classes" "$testclasses"
for scope in main test; do
  out=$classes; [ "$scope" = test ] && out=$testclasses
  for aar in "$target"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    stamp=$dir/.unpacked
    [ -f "$stamp" ] && [ "$stamp" -nt "$aar" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    touch "$stamp"
  done
done
