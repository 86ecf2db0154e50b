import sys
print('demo-pkg 1.0', sys.argv[1])
