#!/usr/bin/env python3
"""Lay out the sources that the build compiles: src/main/java and the Android-side stand-ins of
stubs/android, less the files named in build-excluded.txt (one path a line, relative to the
project; '#' starts a comment). The list holds the files that don't compile yet; it only shrinks.
usage: prepare-sources.py PROJECT_DIR OUT_DIR
"""
import os, shutil, sys

base, out = sys.argv[1:3]
excluded = set()
lst = os.path.join(base, 'build-excluded.txt')
if os.path.exists(lst):
    for line in open(lst, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if line:
            excluded.add(line)
shutil.rmtree(out, ignore_errors=True)
count = 0
for root in ('src/main/java', 'stubs/android'):
    top = os.path.join(base, root)
    for d, _, files in os.walk(top):
        for f in files:
            src = os.path.join(d, f)
            rel = os.path.relpath(src, base)
            if rel in excluded or not f.endswith(('.kt', '.java')):
                continue
            dst = os.path.join(out, os.path.relpath(src, top))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
            count += 1
print('prepare-sources: %d files to compile, %d excluded' % (count, len(excluded)))
